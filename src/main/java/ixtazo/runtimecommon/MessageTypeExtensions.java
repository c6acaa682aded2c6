/*
 * Maps a MessageType set to the matching single-element HEMessageType set, with Ok becoming OK.
 * Only a set holding exactly one of the first six kinds matches. Combinations, the empty set,
 * State, TestRunning and null all fall back to Info; for example, {Warning, Error} gives {Info}.
 */
package ixtazo.runtimecommon;

import java.util.EnumSet;

import ixtazo.hubedition.util.TypeInformation;

public class MessageTypeExtensions
{
  public static final TypeInformation<MessageTypeExtensions> TypeInfo = TypeInformation.get(MessageTypeExtensions.class);

  public static EnumSet<HEMessageType> toHEMessageType(EnumSet<MessageType> messageType)
  {
    if (EnumSet.of(MessageType.Info).equals(messageType))
      return EnumSet.of(HEMessageType.Info);
    else if (EnumSet.of(MessageType.Warning).equals(messageType))
      return EnumSet.of(HEMessageType.Warning);
    else if (EnumSet.of(MessageType.Error).equals(messageType))
      return EnumSet.of(HEMessageType.Error);
    else if (EnumSet.of(MessageType.DevWarn).equals(messageType))
      return EnumSet.of(HEMessageType.DevWarn);
    else if (EnumSet.of(MessageType.Ok).equals(messageType))
      return EnumSet.of(HEMessageType.OK);
    else if (EnumSet.of(MessageType.Question).equals(messageType))
      return EnumSet.of(HEMessageType.Question);
    else
      return EnumSet.of(HEMessageType.Info);
  }
}
