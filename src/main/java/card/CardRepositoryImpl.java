package card;

import api.freecard.CardService;

/**
 * The CardRepository ServiceRegistry builds (its case 15) on the free-card wire service it creates
 * with the Biz config; it keeps that service for the repository's calls.
 */
public final class CardRepositoryImpl implements CardRepository {
    public final CardService service;

    public CardRepositoryImpl(CardService service) {
        this.service = service;
    }
}
