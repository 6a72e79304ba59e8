/*
 * Registers a card by posting the command and receives a SubscriptionInfoV1 asynchronously through
 * the callback.
 */
package at.pulse7.android.rest.card;

import at.pulse7.android.beans.card.RegisterCardCommand;
import at.pulse7.android.beans.device.SubscriptionInfoV1;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface CardService {

    @POST("/api/v1/cards")
    void register(@Body RegisterCardCommand command, Callback<SubscriptionInfoV1> callback);

}
