/*
 * Pairs a numeric id with a name, and toString returns only the name.
 */
package com.galvavia.tv.Model;

public class Category {
    public int id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
