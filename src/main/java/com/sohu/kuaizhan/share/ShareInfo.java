/*
 * Declares a public class with no fields or methods.
 */
package com.sohu.kuaizhan.share;

public class ShareInfo {
}
