/*
 * Holds a list of string-array rows and returns single cells by row index, alongside two fixed
 * label lists and a shuffled index array. rows starts out null, so setRows must come before any
 * getter, and every getter throws if the id or the column is out of range. The constructor
 * shuffles sampleIndices in place, so shuffledIndices and sampleIndices refer to the same
 * reordered array.
 */
package app.quiz;

import java.util.ArrayList;

public  abstract class ExamCatalog {
    /**
     * Set only through setRows; each getter reads rows.get(id) and then one fixed column of that
     * array.
     */
    private ArrayList<String[]> rows = null;

    public int[] sampleIndices = {5, 6, 7, 8};

    public int[] shuffledIndices;

    /**
     * shuffle returns its argument, so after construction both fields point to one array holding
     * 5, 6, 7 and 8 in random order.
     */
    public ExamCatalog() {
        this.shuffledIndices = shuffle(sampleIndices);
    }



    /**
     * Index 0 is a selection prompt rather than an exam, so real entries begin at 1; examTypes
     * follows the same layout.
     */
    public String[] examTitles = {
            "시험지를 선택하세요",
            "2009년 국가직",
            "2010년 국가직",
            "2011년 국가직",
            "2012년 국가직",
            "2013년 국가직",
            "2014년 국가직",
            "2015년 국가직",
            "2016년 국가직",
            "2017년 국가직",
            "2018년 국가직",
            "2019년 국가직",
            "2020년 국가직",
            "2021년 국가직",
            "2022년 국가직",
            "2009년 지방직",
            "2010년 지방직",
            "2011년 지방직",
            "2012년 지방직",
            "2013년 지방직",
            "2014년 지방직",
            "2015년 지방직",
            "2016년 지방직",
            "2017년 지방직",
            "2018년 지방직",
            "2019년 지방직",
            "2020년 지방직",
            "2021년 지방직",
            "2022년 지방직",
            "2015년 서울시",
            "2016년 서울시",
            "2017년 서울시",
            "2018년 서울시",
            "2014년 사복직",
            "2015년 사복직",
            "2016년 사복직",
            "2017년 사복직",
            "2018 경찰직 1차"
    };


    public String[] examTypes = {"시험지를 선택하세요",
            "국정 모의고사 1회",
            "변형 모의고사 1회",
            "변형 모의고사 2회",
            "변형 모의고사 3회",
            "변형 모의고사 4회",
            "변형 모의고사 5회",
            "변형 모의고사 6회",
            "변형 모의고사 7회",
            "긴가민가(세계유산)",
            "긴가민가(인물1)",
            "긴가민가(도서)"
    };




    /**
     * Reorders the array in place with 2 × length random swaps and returns that same array; for
     * length 4 that is 8 swaps. Null and empty input come back unchanged.
     */
    public static int[] shuffle(int[] original) {
        if (original == null || original.length == 0) {
            return original;
        }
        for (int i = 0; i < (original.length * 2); i++) {
            // one and two are drawn independently, so they can be equal, which makes that swap a
            // no-op.
            int one = (int) (Math.random() * original.length);
            int two = (int) (Math.random() * original.length);
            //서로의 자리를 바꿈
            int tmp = original[one];
            original[one] = original[two];
            original[two] = tmp;
        }
        return original;
    }

    public String getColumn4(int id) {
        return this.rows.get(id)[4];
    }

    /**
     * A row with 14 cells (indices 0 to 13) gives an empty string here instead of throwing.
     */
    public String getNoteOrEmpty(int id) {
        // 열이 15개 미만이면 빈 문자열
        return this.rows.get(id).length > 14 ? this.rows.get(id)[14] : "";
    }


    public String getTypeName(int id) {
        return this.rows.get(id)[5];
    }

    public String getColumn6(int id) {
        return this.rows.get(id)[6];
    }

    public String getColumn7(int id) {
        return this.rows.get(id)[7];
    }

    public String getColumn8(int id) {
        return this.rows.get(id)[8];
    }


    /**
     * Reads the same column 5 as getTypeName.
     */
    public String getTypeLabel(int id) {
        return this.rows.get(id)[5];
    }
    public String getColumn9(int id) {
        return this.rows.get(id)[9];
    }

    public String getColumn10(int id) {
        return this.rows.get(id)[10];
    }

    public String getColumn11(int id) {
        return this.rows.get(id)[11];
    }

    public String getColumn12(int id) {
        return this.rows.get(id)[12];
    }

    public String getColumn13(int id) {
        return this.rows.get(id)[13];
    }


    public String getColumn0(int id) {
        return this.rows.get(id)[0];
    }

    public String getColumn2(int id) {
        return this.rows.get(id)[2];
    }

    public String getColumn1(int id) {
        return this.rows.get(id)[1];
    }

    public String getColumn3(int id) {
        return this.rows.get(id)[3];
    }

    /**
     * Keeps the given list itself, so later changes to it show through the getters; its elements
     * are read as String arrays.
     */
    public void setRows(ArrayList list) {
        this.rows = list;
    }

}
