package entity

/**
 * Data of the first-payment reply (/cloud-order/api/firstPayment); nothing in the app reads its
 * fields yet.
 */
class FirstPaymentEntity
