// Stand-in for BatchMessage of the Batch push SDK, which the registry does not serve: the landing
// message that a push carries, as the app hands it back to Batch.Messaging to show.
package com.batch.android;

public class BatchMessage {
}
