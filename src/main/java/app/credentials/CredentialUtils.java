package app.credentials;

import android.credentials.CredentialOption;
import android.os.Bundle;

import com.google.android.material.search.SearchBar;

/**
 * Небольшие утилитарные функции для работы с Credential Manager и UI.
 */
public final class CredentialUtils {

    /**
     * Создаёт {@link CredentialOption.Builder} для типа
     * Google ID Token-кредитов.
     *
     * @param requestData данные запроса
     * @param candidates данные запроса кандидатов
     * @return подготовленный builder для {@link CredentialOption}
     */
    public static CredentialOption.Builder newCredentialOptionBuilder(
            Bundle requestData, Bundle candidates) {
        return new CredentialOption.Builder(
                "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL",
                requestData,
                candidates
        );
    }

    /**
     * Устанавливает отступы handwriting bounds у {@link SearchBar}:
     * слева и справа заданные значения, сверху и снизу ноль.
     *
     * @param bar целевой SearchBar
     * @param left отступ слева
     * @param right отступ справа
     */
    public static void setHandwritingOffsets(SearchBar bar, float left, float right) {
        bar.setHandwritingBoundsOffsets(left, 0f, right, 0f);
    }
}
