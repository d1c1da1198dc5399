/*
 * Declares a class with no fields or methods.
 */
package com.common.core.socket.builder;

public class UdpConnectBuilder {
}
