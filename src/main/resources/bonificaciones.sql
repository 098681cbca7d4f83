-- Tables of the plans database. The suppliers, buyers, sectors, motives and articles are kept
-- by the rest of the ERP: this program only reads them.
CREATE TABLE proveedor (
  idproveedor INT PRIMARY KEY,
  razon_social VARCHAR(100)
);

CREATE TABLE usuario (
  idusuario INT PRIMARY KEY,
  apellido VARCHAR(45),
  nombre VARCHAR(45)
);

CREATE TABLE sector (
  idSector INT PRIMARY KEY,
  descripcion VARCHAR(100)
);

CREATE TABLE motivo_snc (
  idmotivo_snc INT PRIMARY KEY,
  descripcion VARCHAR(100)
);

CREATE TABLE articulo (
  idarticulo INT PRIMARY KEY,
  descripcion VARCHAR(100),
  proveedor_idproveedor INT
);

CREATE TABLE plan_descuento (
  idPlan_Descuento INT AUTO_INCREMENT PRIMARY KEY,
  Proveedor_idproveedor INT,
  tipo_plan VARCHAR(10),
  fechaActual DATE,
  importe DECIMAL(12,2),
  cuotas INT,
  Usuario_idusuario INT,
  Sector_idsector INT,
  Motivo_SNC_idMotivo_SNC INT,
  descuento DECIMAL(12,2),
  descuento_descripcion VARCHAR(100),
  obs_Proveedor VARCHAR(200),
  obs_Comprador VARCHAR(200),
  tipo_IVA_idtipo_IVA INT,
  Articulo_idArticulo INT NULL
);

CREATE TABLE cuota (
  nro_cuota INT,
  importe DECIMAL(12,2),
  IVA DECIMAL(12,2),
  fecha DATE,
  plan_descuento_idPlan_Descuento INT
);
