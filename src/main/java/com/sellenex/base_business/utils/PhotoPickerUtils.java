/*
 * Declares an empty package-private class with no members.
 */
package com.sellenex.base_business.utils;

class PhotoPickerUtils {}
