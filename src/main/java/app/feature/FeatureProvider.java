package app.feature;

import card.CardRepository;

/**
 * Entry point of the free-card feature: hands out the card repository the application component
 * builds on the free-card wire service (ServiceRegistry's getMediaHandler, the registry's one
 * provider of CardRepositoryImpl).
 */
public interface FeatureProvider {
    CardRepository getMediaHandler();
}
