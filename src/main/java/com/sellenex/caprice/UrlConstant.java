/*
 * Holds dotted keys in "prefix.name" form under the "auth." and "role." prefixes, the same form as
 * the top-level keys in ApiConstant, and none of these values repeats one there. As literal static
 * final Strings, they are copied into the classes that use them at compile time.
 */
package com.sellenex.caprice;

public class UrlConstant {
    public static final String URL_PUBLIC_AUTH = "auth.getPublicAuth";
    public static final String URL_GET_USER_ROLE_AUTH = "auth.getUserRoleAuth";
    public static final String URL_CHECK_STOCK_USER = "auth.checkStockUser";
    public static final String URL_SHOW_CODE_AUTH = "auth.showCodeAuth";
    public static final String URL_SCAN_USER_NUM = "auth.scanUserNum";
    /**
     * With no route entry, getRoutePathFor would map "role.getRoles" to "/role/getRoles".
     */
    public static final String URL_GET_ROLE = "role.getRoles";
    public static final String URL_ADD_ROLE = "role.addRole";
    public static final String URL_GET_ROLE_AUTHS = "role.getRoleAuths";
    public static final String URL_DELETE_ROLE = "role.deleteRole";
    public static final String URL_ADD_USER_AUTH = "auth.addUserAuth";
    public static final String URL_GET_MANAGER_LIST = "auth.getManagerList";
    public static final String URL_ADD_MANAGER = "auth.addManager";
    public static final String URL_DELETE_MANAGER = "auth.deleteManager";
    public static final String URL_STOP_USER = "auth.stopUser";
}
