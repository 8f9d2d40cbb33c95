/*
 * Plain data holder for one menu entry: two public strings and one int, with no logic.
 */
package org.apache.cordova.plugins.app.module;

public class KZPopMenuItem {

    public String id, name;
    public int iconRes;
}
