/*
 * Contract giving a view container its login origin, titles and reservation data.
 */
package com.Zaltalin.TgApp.V2.SeccionUsuario.Model;

public interface IViewContainerInteractor {

    String getMainOrigen();

    String getTitle(int title);

    String getReservationType();

    String getReservationURL();

}
