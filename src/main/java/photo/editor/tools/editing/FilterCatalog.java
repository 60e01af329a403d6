/*
 * Callers must keep both lists the same length and order; nothing here checks that.
 */
package photo.editor.tools.editing;

import java.util.ArrayList;
import java.util.List;

/**
 * The effects list: names[i] is shown for filters[i].
 */
public class FilterCatalog {
    public List<String> names = new ArrayList<>();
    public List<FilterType> filters = new ArrayList<>();
}
