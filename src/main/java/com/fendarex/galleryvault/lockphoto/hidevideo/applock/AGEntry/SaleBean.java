/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.AGEntry;

public class SaleBean {
}
