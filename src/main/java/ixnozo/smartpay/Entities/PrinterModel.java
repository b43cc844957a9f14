package ixnozo.smartpay.Entities;

/**
 * One entry of the custom settings' printer model list. The app reads none of its fields.
 */
public class PrinterModel {
}
