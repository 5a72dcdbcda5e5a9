/*
 * Orders lectures by their lecture id read as a decimal integer, so "2" sorts before "10", unlike
 * string order; a null or non-numeric id makes parseInt throw while sorting.
 */
package com.miterel.SpokenEnglish.utility;

import com.miterel.SpokenEnglish.model.LectureModel;

import java.util.Comparator;

public class SortInteger implements Comparator<LectureModel> {
    @Override
    public int compare(LectureModel lectureModel1, LectureModel lectureModel2) {
        Integer lectureIdOne = Integer.parseInt(lectureModel1.getLectureId());
        Integer lectureIdTwo = Integer.parseInt(lectureModel2.getLectureId());

        if (lectureIdOne.compareTo(lectureIdTwo) < 0) {
            return -1;
        } else {
            if (lectureIdOne.compareTo(lectureIdTwo) > 0) {
                return 1;
            } else
                return 0;
        }
    }
}
