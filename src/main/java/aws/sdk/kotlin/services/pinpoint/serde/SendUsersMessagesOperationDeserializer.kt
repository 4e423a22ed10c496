/*
 * Turns the HTTP response of the SendUsersMessages operation into a SendUsersMessagesResponse, and
 * hands failed calls to the operation's error handler first.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.SendUsersMessagesResponse
import aws.smithy.kotlin.runtime.InternalApi
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

@InternalApi
class SendUsersMessagesOperationDeserializer : HttpDeserializer.NonStreaming<SendUsersMessagesResponse> {
    override fun deserialize(
        context: ExecutionContext,
        call: HttpCall,
        payload: ByteArray?
    ): SendUsersMessagesResponse {
        // throwSendUsersMessagesError returns Nothing, so a non-success status always throws and
        // the builder below is reached only for successful calls.
        if (!call.response.status.isSuccess()) throwSendUsersMessagesError(
            context,
            call,
            payload
        )

        val builder = SendUsersMessagesResponse.Builder()
        // When there is no payload, the response is built with sendUsersMessageResponse left
        // unset.
        if (payload != null) {
            builder.sendUsersMessageResponse =
                deserializeSendUsersMessageResponsePayload(
                    payload
                )
        }
        builder.correctErrors()
        return builder.build()
    }
}
