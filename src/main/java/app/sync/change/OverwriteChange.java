package app.sync.change;

import core.SearchContext;

import snapshot.Board;
import snapshot.QuiescenceNode;

/**
 * Перезаписать поддерево по {@code path} значением {@link #snapshot}.
 */
public final class OverwriteChange extends Change {
    public final QuiescenceNode snapshot;

    /**
     * Конструктор.
     *
     * @param source источник события
     * @param path путь
     * @param snapshot новое значение узла
     */
    public OverwriteChange(SearchState source, SearchContext path, QuiescenceNode snapshot) {
        super(Kind.Overwrite, source, path);
        this.snapshot = snapshot;
    }

    /**
     * Пропагировать {@code OverwriteChange} на один шаг вниз.
     *
     * <p>Если {@code path} пуст, возвращается изменение с пустым путём и значением
     * {@code snapshot.applyBoard(serverNode)}. Иначе возвращается изменение с тем же
     * {@code snapshot} и путём, укороченным на один сегмент.</p>
     *
     * @param serverNode ключ текущего шага спуска
     * @return новый {@link OverwriteChange}
     */
    @Override
    public Change apply(Board serverNode) {
        if (path.isEmpty()) {
            //Пустой путь
            return new OverwriteChange(this.source, SearchContext.EMPTY, this.snapshot.applyBoard(serverNode));
        } else {
            var newPath = path.parent();

            return new OverwriteChange(source, newPath, this.snapshot);

        }
    }

    /**
     * Строковое представление для логов.
     */
    @Override
    public String toString() {
        return String.format("Overwrite { path=%s, source=%s, snapshot=%s }", path, source, snapshot);
    }
}
