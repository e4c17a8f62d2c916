package card;

/**
 * The free-card repository the application component hands out through
 * app.feature.FeatureProvider.getMediaHandler. Nothing reads a member of it yet: the free-card calls
 * themselves (GetFreeCardInfo, ReportFreeCardOperator) go through cards.FreeCardService.
 */
public interface CardRepository {
}
