// Stand-in for androidx.room.EmptyResultSetException of room-rxjava2, which the registry does not
// serve: what a generated DAO throws when a query that must give one row gives none.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
