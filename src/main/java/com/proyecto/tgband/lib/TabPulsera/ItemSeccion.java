/*
 * Marks list items that report whether they are section rows.
 */
package com.proyecto.tgband.lib.TabPulsera;

public interface ItemSeccion {
    boolean isSecction();
}
