/*
 * A fixed public array, so callers read its entries directly by index.
 */
package quiz;

/**
 * Keywords underlined and emphasised where a paired-list item contains them. These entries are
 * placeholders that name their place.
 */
public class KeywordList {

    public String[] words = {"키워드 1", "키워드 2", "키워드 3"};
}
