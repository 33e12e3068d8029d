package quiz;

/**
 * Keywords underlined and emphasised where a paired-list item contains them. The first commit holds
 * no keyword list: these entries are placeholders that name their place.
 */
public class KeywordList {

    public String[] words = {"키워드 1", "키워드 2", "키워드 3"};
}
