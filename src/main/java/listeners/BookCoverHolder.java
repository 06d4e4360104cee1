/*
 * Wraps one CoverOwner, fixed at construction, so a cover reply can reach its image and listener.
 */
package listeners;

/** The cover whose loaded bitmap MultiCallback's default cover role passes on. */
public final class BookCoverHolder {
    public final CoverOwner owner;

    public BookCoverHolder(CoverOwner owner) {
        this.owner = owner;
    }
}
