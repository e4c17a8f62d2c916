package model;

/**
 * A media-engine type that app.typeregistry.TypeRegistry keys type id 65 to (the id a status code
 * of this type would carry). Nothing in the tree makes one or reads its id: the registry needs
 * only the class's name.
 */
public final class AlarmNotifyResult {
    private AlarmNotifyResult() {
    }
}
