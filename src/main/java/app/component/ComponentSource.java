package app.component;

/**
 * Marks the application component that BaseApplication's ComponentProvider hands out (the generated
 * component's marker type, as in Hilt's GeneratedComponent). It declares nothing: app.lobby.BaseComponent,
 * its one implementer, only names it beside the entry points it joins.
 */
public interface ComponentSource {
}
