package media.source;

/*set of media sources*/
public interface MediaSourceGroup {
}
