package com.eldero.android.product.components.independent.reader.control.core.page;

/**
 * The reader's controller, kept by MyApplication for the reader screens.
 */
public class ReaderController {
}
