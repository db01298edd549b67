/*
 * Checks how ConfigMessage answers the numbered dynamicMethod requests and that its default
 * instance is registered in MessageBase's shared map.
 */
package app.config.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConfigMessageTest {
    @Test
    public void answersTheRuntimeRequests() {
        ConfigMessage message = ConfigMessage.getDefaultInstance();
        assertSame(message, MessageBase.defaultInstances.get(ConfigMessage.class));
        // Request codes as traced here: 1 gives the byte 1, 2 gives null, 3 gives the message info
        // (its object table holds the enum verifier at index 2), 4 a new message, 5 a builder and
        // 6 the default instance itself.
        assertEquals((byte) 1, message.dynamicMethod(1, null, null));
        MessageInfo info = (MessageInfo) message.dynamicMethod(3, null, null);
        assertSame(message, info.defaultInstance);
        assertSame(ConfigEnumVerifier.INSTANCE, info.objects[2]);
        assertTrue(message.dynamicMethod(4, null, null) instanceof ConfigMessage);
        assertTrue(message.dynamicMethod(5, null, null) instanceof ConfigMessageBuilder);
        assertSame(message, message.dynamicMethod(6, null, null));
        assertNull(message.dynamicMethod(2, null, null));
    }
}
