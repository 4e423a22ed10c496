/*
 * Turns a DeleteUserEndpoints HTTP response into its typed response. Failure statuses go to the
 * error thrower, and on success the JSON body is read into the endpoints member.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.DeleteUserEndpointsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class DeleteUserEndpointsOperationDeserializer : HttpDeserializer.NonStreaming<DeleteUserEndpointsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DeleteUserEndpointsResponse {
        // The error thrower never returns, so a failure status never reaches the builder.
        if (!call.response.status.isSuccess()) throwDeleteUserEndpointsError(context, call, payload)

        val builder = DeleteUserEndpointsResponse.Builder()

        // A missing payload leaves endpointsResponse unset.
        if (payload != null) { builder.endpointsResponse = deserializeEndpointsResponsePayload(payload) }

        builder.correctErrors()

        return builder.build()
    }
}
