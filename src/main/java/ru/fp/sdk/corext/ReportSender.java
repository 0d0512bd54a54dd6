/*
 * Sends text reports through an ApiClient held in a Lazy built from this sender and the endpoint.
 * sendReport wraps the title, message and format set in a ReportEvent and passes it to that
 * client's send.
 */
package ru.fp.sdk.corext;

import java.util.Set;

import kotlin.Lazy;

import app.spay.DispatchLambda;
import ru.fp.sdk.corext.global.ReportFormat;
import ru.fp.sdk.corext.global.ReportSink;

public final class ReportSender implements ReportSink {
    public final E0.r_2 sink;
    public final E0.p config;
    public final Formatter formatter;
    public final Lazy client;
    public final M9.o0_2 state;

    public ReportSender(E0.r_2 sink, E0.p config, Formatter formatter, String endpoint) {
        this.sink = sink;
        this.config = config;
        this.formatter = formatter;

        this.client = y4.a_2.q0(new DispatchLambda(7, this, endpoint));
        // Reading the Lazy here builds the client during construction, and state refers to the
        // client's own state object.
        this.state = ((ApiClient) this.client.getValue()).state;
    }

    public void sendReport(String title, String message) {
        // The format set is built from FORMAT_CLEAR_TEXT alone.
        Set formats = v6.F_2.Q(ReportFormat.FORMAT_CLEAR_TEXT);

        String normalizedTitle = G9.r_2.t1(title).toString();
        String normalizedMessage = G9.r_2.t1(message).toString();

        ((ApiClient) this.client.getValue()).send(
                new ReportEvent(
                        new q.e_2(
                                normalizedTitle,
                                normalizedMessage,
                                formats,
                                7
                        )
                )
        );
    }
}
