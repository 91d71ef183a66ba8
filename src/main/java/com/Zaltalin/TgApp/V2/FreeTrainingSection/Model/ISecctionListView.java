package com.Zaltalin.TgApp.V2.FreeTrainingSection.Model;

/**
 * A row of a sectioned list: section headers answer true.
 */
public interface ISecctionListView {
    boolean isSecction();
}
