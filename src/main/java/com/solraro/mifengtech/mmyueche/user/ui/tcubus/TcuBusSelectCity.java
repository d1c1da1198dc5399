/*
 * Declares an empty public class with no fields or methods.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

public class TcuBusSelectCity {
}
