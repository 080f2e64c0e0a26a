/*
 * Checks Response with a success holding 2 and a failure holding "down": map and flatMap change
 * only a success, and either applies its first function to a failure and its second to a success.
 */
package com.valvilix.cappuccino.base.functional

import org.junit.Assert.assertEquals
import org.junit.Test

class ResponseTest {

    private val ok: Response<String, Int> = Response.Success(2)
    private val ko: Response<String, Int> = Response.Failure("down")

    @Test
    fun `success runs the next step, failure passes through without running it`() {
        assertEquals(Response.Success("4"), ok.flatMap { Response.Success((it * 2).toString()) })
        assertEquals(Response.Failure("bad"), ok.flatMap { Response.Failure("bad") })
        // The type arguments are explicit because a lambda that only calls error() gives the
        // compiler nothing to infer them from.
        assertEquals(Response.Failure("down"), ko.flatMap<Int, String, Int> { error("not called") })
        assertEquals(Response.Success(3), ok.map { it + 1 })
        assertEquals(Response.Failure("down"), ko.map<Int, String, Int> { error("not called") })
        assertEquals("ok 2", ok.either({ "ko $it" }, { "ok $it" }))
        assertEquals("ko down", ko.either({ "ko $it" }, { "ok $it" }))
    }
}
