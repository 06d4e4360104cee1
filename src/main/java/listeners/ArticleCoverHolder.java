/*
 * Wraps one CoverOwner, fixed at construction, for the article cover path.
 */
package listeners;

/** The cover whose loaded bitmap MultiCallback's type 18 passes on. */
public final class ArticleCoverHolder {
    public final CoverOwner owner;

    public ArticleCoverHolder(CoverOwner owner) {
        this.owner = owner;
    }
}
