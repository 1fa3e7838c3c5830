package app.sync.change;

import core.SearchContext;

import snapshot.Board;

/**
 * Сигнал ListenComplete для {@code path}.
 */
public final class ListenCompleteChange extends Change {

    /**
     * Конструктор.
     *
     * @param source источник события
     * @param path путь, для которого сигнализируем complete
     */
    public ListenCompleteChange(SearchState source, SearchContext path) {
        super(Kind.ListenComplete, source, path);
    }

    /**
     * Для пустого пути возвращает изменение с пустым путём,
     * иначе — изменение с путём, укороченным на один сегмент.
     *
     * @param serverNode ключ текущего шага спуска (не используется)
     * @return новое {@code ListenCompleteChange}
     */
    @Override
    public Change apply(Board serverNode) {
        return this.path.isEmpty() ? new ListenCompleteChange(this.source, SearchContext.EMPTY) : new ListenCompleteChange(this.source, this.path.parent());
    }

    /**
     * Строковое представление для логов.
     */
    @Override
    public String toString() {
        return "ListenComplete { path=" + path + ", source=" + source + " }";
    }
}
