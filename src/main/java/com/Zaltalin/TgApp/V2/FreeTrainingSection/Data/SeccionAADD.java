package com.Zaltalin.TgApp.V2.FreeTrainingSection.Data;

import com.Zaltalin.TgApp.V2.FreeTrainingSection.Model.ISecctionListView;

/**
 * Header row of the AADD list: the name of the activity whose sessions follow.
 */
public class SeccionAADD implements ISecctionListView {

    private final String titulo;

    public SeccionAADD(String titulo) {
        this.titulo = titulo;
    }

    public String getTitulo() {
        return titulo;
    }

    @Override
    public boolean isSecction() {
        return true;
    }
}
