/*
 * Subclasses FileProvider without changes, giving the app its own provider class.
 */
package com.solraro.mifengtech.mmyueche.user.common.utils;

import androidx.core.content.FileProvider;

public class CustomFileProvider extends FileProvider  {
}
