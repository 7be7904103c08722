package selector;

import source.SourceRequest;

/** Stand-in for the player library's source lookup: the source for a request. */
public interface SourceSelector {
    Object getSource(SourceRequest request);
}
