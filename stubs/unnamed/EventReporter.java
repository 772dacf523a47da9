// Stand-in for the metrics SDK's event reporter type (the maker's, no file in the tree).
package unnamed;

public interface EventReporter {
}
