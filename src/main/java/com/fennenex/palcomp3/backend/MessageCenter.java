/*
 * Turns error identifiers into user-facing Portuguese messages. One overload takes the app's own
 * MessageId. Another takes HttpRequestManager's ErrorCode and reduces it to a MessageId, so all
 * text lives in one switch. getErrorString picks a message from the device's connectivity and a
 * timeout flag.
 */
package com.fennenex.palcomp3.Backend;

import android.content.Context;

import com.fennenex.utillibrary.IO.HttpRequestManager;
import com.fennenex.utillibrary.IO.NetworkConnection;

public class MessageCenter {
  /**
   * NO_ERROR has no case of its own, so it gets the default general-server message.
   */
  public enum MessageId {
    NO_ERROR,
    TIMEOUT,
    NO_INTERNET,
    GENERAL,
    MEDIA_PROGRESS_MET_BUFFER,
    SEEK_TO_UNBUFFERED_AREA,
    ARTIST_NOT_AVAILABLE,
    BLOCKED_DOWNLOAD
  }

  public static String getMessageForErrorCode(MessageId messageId) {
    String messageString;
    switch (messageId) {
      case TIMEOUT:
        messageString = "A conexão com a Internet está muito lenta. Tente novamente mais tarde.";
        break;
      case NO_INTERNET:
        messageString = "Sem conexão com a Internet. Tente novamente quando estiver conectado.";
        break;
      case GENERAL:
        messageString = "Não conseguimos acessar o servidor. Tente novemente mais tarde.";
        break;
      case MEDIA_PROGRESS_MET_BUFFER:
        messageString = "Aguarde até que a música carregue mais um pouco para voltar a ouvir =)";
        break;
      case SEEK_TO_UNBUFFERED_AREA:
        messageString = "Aguarde até que a música carregue mais um pouco para poder ouvir =)";
        break;
      case ARTIST_NOT_AVAILABLE:
        messageString = "Artista indisponível.";
        break;
      case BLOCKED_DOWNLOAD:
        messageString = "Desculpe, o download desta música foi bloqueado pelo artista.";
        break;
      // Any id without its own case, such as NO_ERROR, gets the general message. A null id makes
      // the enum switch throw NullPointerException.
      default:
        messageString = "Não conseguimos acessar o servidor. Tente novemente mais tarde.";
    }

    return messageString;
  }

  public static String getMessageForErrorCode(HttpRequestManager.ErrorCode errorCode) {
    String messageString;
    switch (errorCode) {
      case TIMEOUT:
        messageString = getMessageForErrorCode(MessageId.TIMEOUT);
        break;
      case NO_INTERNET:
        messageString = getMessageForErrorCode(MessageId.NO_INTERNET);
        break;
      case GENERAL:
        messageString = getMessageForErrorCode(MessageId.GENERAL);
        break;
      // Every other code, including NO_ERROR, is reported as a general server failure.
      default:
        messageString = getMessageForErrorCode(MessageId.GENERAL);
    }

    return messageString;
  }

  public static String getErrorString(Context context, boolean isConnectionTimeout) {
    String errorString;

    // Connectivity is checked first. For example, being offline with isConnectionTimeout true
    // still gives the no-internet message.
    if (!NetworkConnection.isInternetAvailable(context)) {
      errorString = getMessageForErrorCode(MessageId.NO_INTERNET);
    } else if (isConnectionTimeout) {
      errorString = getMessageForErrorCode(MessageId.TIMEOUT);
    } else {
      errorString = getMessageForErrorCode(MessageId.GENERAL);
    }

    return errorString;
  }
}
