/*
 * Reads a GetEndpoint response. Error statuses are passed to throwGetEndpointError, and a success
 * body is parsed into the endpointResponse member of the built result.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.GetEndpointResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class GetEndpointOperationDeserializer : HttpDeserializer.NonStreaming<GetEndpointResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetEndpointResponse {
        if (!call.response.status.isSuccess()) {
            // The error helper never returns, so only success statuses reach the builder.
            throwGetEndpointError(context, call, payload)
        }

        val builder = GetEndpointResponse.Builder()
        // When there is no payload, endpointResponse stays unset, yet correctErrors and build are
        // still called.
        if (payload != null) {
            builder.endpointResponse = deserializeEndpointResponsePayload(payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
