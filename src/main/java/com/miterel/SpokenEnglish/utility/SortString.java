/*
 * Orders vocabulary entries alphabetically by word, ignoring case, so "apple" and "Apple" compare
 * equal.
 */
package com.miterel.SpokenEnglish.utility;

import com.miterel.SpokenEnglish.model.VocabularyModel;

import java.util.Comparator;

public class SortString implements Comparator<VocabularyModel> {
    @Override
    public int compare(VocabularyModel vm1, VocabularyModel vm2) {
        return vm1.getWord().compareToIgnoreCase(vm2.getWord());
    }
}
