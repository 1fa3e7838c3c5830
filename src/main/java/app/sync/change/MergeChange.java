package app.sync.change;

import core.ChildSet;
import core.SearchContext;

import util.Lookup;

import snapshot.Board;
import snapshot.QuiescenceNode;

/**
 * Слить набор дочерних изменений {@link #children} в путь {@code path}.
 */
public final class MergeChange extends Change {
    public final ChildSet children;

    /**
     * Конструктор.
     *
     * @param source источник события
     * @param path относительный путь
     * @param children дочерние изменения
     */
    public MergeChange(SearchState source, SearchContext path, ChildSet children) {
        super(Kind.Merge, source, path);
        this.children = children;
    }

    /**
     * Пропагировать {@code MergeChange} на один шаг вниз.
     *
     * <p>Если {@code path} пуст, берутся дочерние изменения по ключу: пустой набор даёт
     * {@code null}, значение в корне набора — {@link OverwriteChange}, иначе новый
     * {@link MergeChange} с пустым путём.</p>
     *
     * <p>Если {@code path} не пуст, ключ должен совпасть с первым сегментом пути;
     * тогда возвращается {@link MergeChange} с укороченным путём, иначе {@code null}.</p>
     */
    @Override
    public Change apply(Board serverNode) {
        if (path.isEmpty()) {
            ChildSet childSet = children.descend(new SearchContext(serverNode));
            Lookup tree = childSet.tree;
            if (!tree.isEmpty()) {
                QuiescenceNode snapshot = (QuiescenceNode) tree.value;
                if (snapshot != null) {
                    return new OverwriteChange(this.source, SearchContext.EMPTY, snapshot);
                }
                return new MergeChange(this.source, SearchContext.EMPTY, childSet);
            }
        } else if (path.getFront().equals(serverNode)) {
            return new MergeChange(source, path.parent(), children);
        }
        return null;
    }

    /**
     * Строковое представление для логов.
     */
    @Override
    public String toString() {
        return "Merge { path=" + path + ", source=" + source + ", children=" + children + " }";
    }
}
