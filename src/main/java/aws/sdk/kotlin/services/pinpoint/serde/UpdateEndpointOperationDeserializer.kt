/*
 * Turns the HTTP response of an endpoint update into a typed result. Error statuses are handed off
 * to throwUpdateEndpointError. For a success, the payload is decoded into the message body.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.UpdateEndpointResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class UpdateEndpointOperationDeserializer : HttpDeserializer.NonStreaming<UpdateEndpointResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UpdateEndpointResponse {
        // The error routine is called only for non-success statuses; building below runs only for
        // success.
        if (!call.response.status.isSuccess()) { throwUpdateEndpointError(context, call, payload) }
        val builder = UpdateEndpointResponse.Builder()
        // A null payload leaves messageBody unset.
        if (payload != null) { builder.messageBody = deserializeMessageBodyPayload(payload) }
        // correctErrors is called on the filled builder before build.
        builder.correctErrors()
        return builder.build()
    }
}
