/*
 * Holds topic names by group and child index. The note screen reads entries[group][child] as its
 * database key and its analytics keyword.
 */
package app.textbook;

public class JoseonHistoryTable {
    /**
     * Rows 0 to 10 have as many entries as the matching groups in NoteLookup.tables.
     */
    public String[][] entries = {
            {""},
            {"", "", "", "", "", "", "", "", "", "", ""},
            {"", "", "", "", "", "", "", "", "", "", ""},
            {"", ""},
            {"", "", ""},
            {"", "", "", "", "", "", ""},
            {"", "", "", "", "", ""},
            {"", "", "", ""},
            {"", "", ""},
            {"", "", "", "", "", "", "", ""},

            {"조선의 건국", "태종", "세종", "세조", "성종(조선)", "조선시대 중앙 정치 체제", "조선시대 지방 행정 체제", "조선시대 군사제도", "조선시대 인사제도", "조선시대 교통·통신 제도", "대외 관계(조선 전기)", "사림", "사화", "붕당", "광해군", "임진왜란", "병자호란", "북벌운동"},
            {"승려", "승려", "승려", "승려", "승려", "승려"}
    };
}
