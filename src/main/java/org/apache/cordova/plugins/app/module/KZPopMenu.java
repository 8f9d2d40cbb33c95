/*
 * Plain data holder: one public list of KZPopMenuItem entries, left null until a caller assigns
 * it.
 */
package org.apache.cordova.plugins.app.module;

import java.util.List;

public class KZPopMenu {

    public List<KZPopMenuItem> menus;
}
