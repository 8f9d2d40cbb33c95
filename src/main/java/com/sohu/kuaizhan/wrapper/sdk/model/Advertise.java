/*
 * Declares a public model class with no fields or methods.
 */
package com.sohu.kuaizhan.wrapper.sdk.model;

public class Advertise {
}
