/*
 * Turns the HTTP result of DeleteRecommenderConfiguration into its response model, or into a
 * thrown error when the status is not a success. A success body is read as the recommender
 * configuration.
 */
package aws.sdk.kotlin.services.pinpoint.serde

import aws.sdk.kotlin.services.pinpoint.model.DeleteRecommenderConfigurationResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class DeleteRecommenderConfigurationOperationDeserializer : HttpDeserializer.NonStreaming<DeleteRecommenderConfigurationResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DeleteRecommenderConfigurationResponse {
        if (!call.response.status.isSuccess()) {
            // Returns Nothing, so a failed status never reaches the builder below.
            throwDeleteRecommenderConfigurationError(context, call, payload)
        }

        val builder = DeleteRecommenderConfigurationResponse.Builder()
        // With no payload, recommenderConfigurationResponse stays unset on the built response.
        if (payload != null) {
            builder.recommenderConfigurationResponse = deserializeRecommenderConfigurationResponsePayload(payload)
        }
        // Runs after the payload field is filled and before build().
        builder.correctErrors()
        return builder.build()
    }
}
