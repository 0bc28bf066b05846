/*
 * Competition licence identified only by its numeric id. equals and hashCode use id alone, so
 * records with the same id but different names are equal. toString shows the name.
 */
package jp.co.telmetia.runpassport.api.model;

import java.io.Serializable;

/**
 * 競技会ライセンス情報
 */
public final class License implements Serializable {
    public int id;
    public String license_name;
    public String sort_order;

    @Override
    public boolean equals(Object o) {
        return (o instanceof License) && ((License)o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return license_name;
    }
}
