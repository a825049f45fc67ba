/*
 * Describes one permission with its parent id and a ticked state. Identity rests on authId alone,
 * so contains, remove and hash collections treat beans with the same id as one permission,
 * whatever their name or select state.
 */
package com.sellenex.base_business.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * Two beans are equal when their authId is, so a list holds one entry per permission.
 */
public class PublicAuthDetailItemBean implements Serializable {

    private String authId;
    private String authName;
    private String authParentId;
    private boolean select;

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public String getAuthParentId() {
        return authParentId;
    }

    public void setAuthParentId(String authParentId) {
        this.authParentId = authParentId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only authId, so two beans that both have a null authId are also equal.
        return o instanceof PublicAuthDetailItemBean && Objects.equals(authId, ((PublicAuthDetailItemBean) o).authId);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so HashSet and HashMap agree with
        // equals. authId must not change while the bean sits in such a collection.
        return Objects.hashCode(authId);
    }
}
